/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/** A second-factor step of the sign-in; the stand-in's users have none. */
public class MultiFactorAuthenticationContinuation {
}
