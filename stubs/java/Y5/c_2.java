// Stand-in for the ironSource SDK's IronSourceError.
package Y5;

public class c_2 {
    private final int errorCode;
    private final String errorMessage;

    public c_2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
