/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws;

/** An error answered by the sign-in service (as opposed to one that kept the request from reaching it). */
public class AmazonServiceException extends AmazonClientException {
    private final String errorType;

    public AmazonServiceException(String errorMessage) {
        super(errorMessage);
        this.errorType = getClass().getSimpleName();
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        // Here this returns the same text as getMessage. The SDK's getMessage also appends the
        // status code and error code.
        return getMessage();
    }
}
