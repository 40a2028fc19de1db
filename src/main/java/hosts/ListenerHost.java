package hosts;

/**
 * The library value holder whose listeners ActionTask case 2 calls with its current value (a lambda the
 * build merged into ActionTask; the library class is not identified). The app makes none.
 */
public abstract class ListenerHost {

    public Object currentValue;
}
