/* Stand-in for the AWS Cognito Identity Provider SDK for Android (not served here): only the members the app calls. */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/** A further challenge of the sign-in; the stand-in's users have none. */
public class ChallengeContinuation {
    private final String challengeName;

    public ChallengeContinuation(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getChallengeName() {
        return challengeName;
    }
}
