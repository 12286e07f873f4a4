// Stand-in for retrofit CompletableFutureCallAdapterFactory: a CompletableFuture return value
// completes with the body of a successful reply, or fails with HttpException or the I/O error.
package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

public final class FutureCallAdapter extends CallAdapterProvider {

    @Override
    public ResponseConverter2 get(Type returnType) {
        if (TypeToken.rawType(returnType) != CompletableFuture.class) return null;
        Type responseType = responseType(returnType);
        return new ResponseConverter2() {
            @Override
            public Type getResponseType() {
                return responseType;
            }

            @Override
            public Object convert(PendingRequest call) {
                CompletableFuture<Object> future = new CompletableFuture<Object>() {
                    @Override
                    public boolean cancel(boolean mayInterruptIfRunning) {
                        call.cancel();
                        return super.cancel(mayInterruptIfRunning);
                    }
                };
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(PendingRequest c, Response response) {
                        if (response.isSuccessful()) future.complete(response.body);
                        else future.completeExceptionally(new HttpException(response));
                    }

                    @Override
                    public void onFailure(PendingRequest c, Throwable e) {
                        future.completeExceptionally(e);
                    }
                });
                return future;
            }
        };
    }
}
