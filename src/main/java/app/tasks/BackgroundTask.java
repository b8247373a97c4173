/*
 * Callable that bundles several unrelated background jobs, chosen by the integer kind given at
 * construction, with payload holding the object that job needs. call() casts payload to the type
 * its kind expects. Kind 0 runs a statement on a ServiceSession between calls on its components,
 * and kind 1 captures a view snapshot. Kinds 2 and 3 return values built from their payloads, and
 * any other kind passes payload to j_2.a and returns null.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import cc.q_2;

import com.google.android.gms.internal.measurement.zzt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.internal.common.j_2;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import l.d_2;

import m8.r3_2;

import app.rental.callbacks.d0_2;

import t1.h_2;

public final class BackgroundTask implements Callable {
   // Selects which of the bundled tasks call() runs.
   public final int kind;
   public final Object payload;

   /**
    * Kind 1 holds the view weakly so a pending snapshot does not keep it alive; if it has been
    * collected, call() returns an empty string.
    */
   public BackgroundTask(View view) {
       this.kind = 1;
       this.payload = new WeakReference<>(view);
   }

   public BackgroundTask(Object payload, int kind) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 0:
            ServiceSession session = (ServiceSession) payload;
            h_2 statement = ((d_2) session.transformer).c();

            // The nested finally blocks make j() run whenever c() succeeded, and return the
            // statement through f() even if o() or m() throws; m() runs only after o() succeeds.
            try {
               ((d0_2) session.components).c();

               try {
                  statement.o();
                  ((d0_2) session.components).m();
               } finally {
                  ((d0_2) session.components).j();
               }
            } finally {
               ((d_2) session.transformer).f(statement);
            }

            return q_2.a;
         case 1:
            // Snapshot of the view as a low-quality JPEG, Base64 encoded without line breaks.
            View view = (View) ((WeakReference) payload).get();
            String encoded;
            // A collected or zero-sized view gives an empty string, since createBitmap rejects a
            // zero width or height.
            if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
               // RGB_565 takes 2 bytes per pixel with no alpha, so a 100x200 view needs 40000
               // bytes before compression.
               Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
               Canvas canvas = new Canvas(bitmap);
               view.draw(canvas);
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               // Quality 10 of 100 keeps the encoded snapshot small.
               bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
               // Flag 2 is Base64.NO_WRAP, giving one line with no line breaks.
               encoded = Base64.encodeToString(stream.toByteArray(), 2);
            } else {
               encoded = "";
            }

            return encoded;
         case 2:
            r3_2 holder = (r3_2) payload;
            return new zzt(holder.k);
         case 3:
            return FirebaseAnalytics.zza((FirebaseAnalytics) payload).zzk();
         default:
            j_2.a((j_2) payload);
            return null;
      }
   }
}
