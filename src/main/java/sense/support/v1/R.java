package sense.support.v1;

public final class R {
    private R() {
    }
}
