/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/** A remembered device; the stand-in remembers none. */
public class CognitoDevice {
}
