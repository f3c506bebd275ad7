package com.teltelin.swagiq.android.models;

/** Describes the authentication method */
public enum AuthMethod {
    /**
     * Declaration order fixes ordinal(): Register is 0, Login is 1, Continue_Email is 2.
     */
    Register,
    Login,
    Continue_Email
}
