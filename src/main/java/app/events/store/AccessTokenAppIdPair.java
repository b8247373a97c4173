/*
 * Immutable key that pairs an access token with an application id for equality and hashing. The
 * constructor turns a null or empty token into null. Serialization writes an
 * AccessTokenAppIdPairProxy in its place, and that proxy rebuilds the pair through the same
 * constructor.
 */
package app.events.store;

import com.facebook.internal.Utility;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class AccessTokenAppIdPair implements Serializable {
   private static final long serialVersionUID = 1L;
   public final String accessToken;
   public final String applicationId;

   public AccessTokenAppIdPair(String accessToken, String applicationId) {
      super();
      this.applicationId = applicationId;
      String token = accessToken;
      // A null or empty token is stored as null, so it compares and hashes like a
      // missing token.
      if (Utility.isNullOrEmpty(accessToken)) {
         token = null;
      }

      this.accessToken = token;
   }

   /**
    * On serialization the proxy is written instead of this object, so the stored form holds only
    * the two strings.
    */
   private final Object writeReplace() throws ObjectStreamException {
      return new AccessTokenAppIdPairProxy(this.accessToken, this.applicationId);
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof AccessTokenAppIdPair)) {
         return false;
      } else {
         AccessTokenAppIdPair pair = (AccessTokenAppIdPair) other;
         // Null-aware comparison of both fields, so two pairs whose tokens were null or empty are
         // equal when their application ids match.
         return (pair.accessToken == null
                     ? this.accessToken == null
                     : kotlin.jvm.internal.Intrinsics.areEqual(pair.accessToken, this.accessToken))
               && (pair.applicationId == null
                     ? this.applicationId == null
                     : kotlin.jvm.internal.Intrinsics.areEqual(pair.applicationId, this.applicationId));
      }
   }

   @Override
   public int hashCode() {
      String token = this.accessToken;
      int hash;
      if (token == null) {
         hash = 0;
      } else {
         hash = token.hashCode();
      }

      // XOR of the two hashes; with a null token the result is just the application id's hash.
      hash ^= this.applicationId.hashCode();
      return hash;
   }
}
