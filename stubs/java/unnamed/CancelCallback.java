// Stand-in for a kotlin one-argument function (Function1) used as a cancel callback or a value
// formatter: format is invoke under the name a formatter is called by.
package unnamed;

public interface CancelCallback {
    Object invoke(Object value);

    default Object format(Object value) {
        return invoke(value);
    }
}
