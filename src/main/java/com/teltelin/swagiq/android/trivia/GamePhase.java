/*
 * Game phases, each carrying a numeric code stored as a byte; a static 256-slot table maps each
 * unsigned code back to its phase.
 */
package com.teltelin.swagiq.android.trivia;

public enum GamePhase {
    PrizeAmount(0),
    Video(1),
    Text(3),
    Question(11),
    Results(12),
    Winners(20),
    Ended(30)
    ;

    private final byte code;

    GamePhase(int code) {
        this.code = (byte) code;
    }

    /**
     * Masking undoes sign extension, so a byte of -56 (stored for 200) gives index 200.
     */
    private static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    private static final GamePhase[] _values = new GamePhase[256];

    static {
        for (GamePhase phase : GamePhase.values()) {
            _values[toUnsigned(phase.code)] = phase;
        }
    }
}
