/*
 * Supplies HttpClient with a cookie spec that handles cookies like DefaultCookieSpec, except that
 * validation does nothing.
 */
package tdx.createPnr.util;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecProvider;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.DefaultCookieSpec;
import org.apache.http.protocol.HttpContext;

public class EasySpecProvider implements CookieSpecProvider {

    public class EasyCookieSpec extends DefaultCookieSpec {
        /**
         * Empty body: no cookie is rejected for not matching its origin's domain, path or other
         * attributes.
         */
        @Override
        public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
        }
    }

    @Override
    public CookieSpec create(HttpContext context) {
        return new EasyCookieSpec();
    }

}
