// Stand-in for retrofit CallAdapter.Factory: gives the adapter that turns an HttpApiCall into a
// service method's return value, or null when it does not handle that return type.
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public abstract class CallAdapterProvider {

    /** retrofit CallAdapter: adapts a call into a service method's return value. */
    public interface CallAdapter {
        Type getResponseType();

        Object convert(PendingRequest call);
    }

    public abstract CallAdapter get(Type returnType);

    /** The single type argument of returnType, e.g. JsonObjectWrapper of PendingRequest<JsonObjectWrapper>. */
    public static Type responseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Return type must be parameterized as " + TypeToken.rawType(returnType).getSimpleName() + "<Foo>");
        }
        Type argument = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        return argument instanceof WildcardType ? ((WildcardType) argument).getUpperBounds()[0] : argument;
    }
}
