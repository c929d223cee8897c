/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws;

/**
 * Only a message constructor exists here. The SDK class also takes a cause and has isRetryable.
 */
public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }
}
