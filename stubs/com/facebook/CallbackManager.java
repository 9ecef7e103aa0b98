// Stand-in for the Facebook SDK (not rebuilt): hands activity results to the registered
// callbacks. The stand-in's login and share answer directly, so no result is pending here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
