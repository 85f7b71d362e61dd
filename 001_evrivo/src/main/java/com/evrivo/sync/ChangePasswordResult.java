package com.evrivo.sync;

/**
 * The answer of the sync service to a registration or a password reset (ChangePasswordRequest),
 * by the HTTP status the service gives; NetworkProblem when it could not be asked.
 */
public enum ChangePasswordResult {
    OK(200),
    InvalidEmail(422),
    NetworkProblem(-1),
    AlreadyRegistered(409),
    /** The service has closed this request; it tells why in the answer's text. */
    InterfaceClosed(410),
    InvalidReguest(400),
    ServerProblem(500),
    UnknownUser(404),
    UnknowCodeResponse(0);

    private final int code;
    private String messageArg;

    ChangePasswordResult(int code) {
        this.code = code;
    }

    /**
     * @return the text the service gave with its last answer of this kind
     */
    public String getMessageArg() {
        return messageArg;
    }

    /**
     * @param message the text the service answered with
     * @return the result the service's status stands for
     */
    static ChangePasswordResult fromCode(int code, String message) {
        for (ChangePasswordResult result : values()) {
            if (result.code == code) {
                result.messageArg = message;
                return result;
            }
        }
        return UnknowCodeResponse;
    }
}
