package crypto;

/**
 * Provided by AppModule and handed to the lock operation and its view model; none of its callers
 * calls a member yet.
 */
public class CryptoHelper {
}
