/*
 * Serialized form of AccessTokenAppIdPair. It holds the token and id exactly as written, and on
 * deserialization readResolve turns it back into a pair, so the empty-token normalization runs
 * again.
 */
package app.events.store;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class AccessTokenAppIdPairProxy implements Serializable {
   private static final long serialVersionUID = -2488473066578201069L;
   public final String accessToken;
   public final String appId;

   public AccessTokenAppIdPairProxy(String accessToken, String appId) {
      super();
      this.accessToken = accessToken;
      this.appId = appId;
   }

   private final Object readResolve() throws ObjectStreamException {
      return new AccessTokenAppIdPair(this.accessToken, this.appId);
   }
}
