// Stand-in for com.google.firebase.ktx.Firebase (Firebase common KTX): the receiver that the
// Firebase.auth and Firebase.remoteConfig extensions hang on. Like the original it has no members.
package com.google.firebase.ktx

object Firebase
