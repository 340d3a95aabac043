// Stand-in for the Firebase Authentication SDK (not served here): a signed-in user.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String)
