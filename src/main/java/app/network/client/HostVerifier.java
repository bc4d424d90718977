/*
 * A single shared hostname verifier that hands every check to the platform default verifier, which
 * is read once when the class initialises, so later changes to that default are not seen.
 */
package app.network.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostVerifier
implements HostnameVerifier
{
	private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	public static final HostVerifier instance = new HostVerifier();
	private HostVerifier() { super(); }
    
    @Override
    public final boolean	verify( final String hostname, final SSLSession session ) {
        return platformVerifier.verify( hostname, session );
    }
}
