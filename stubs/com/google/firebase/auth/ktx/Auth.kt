// Stand-in for the Firebase Auth KTX extension com.google.firebase.auth.ktx.auth (Firebase.auth).
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
