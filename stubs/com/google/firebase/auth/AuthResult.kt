// Stand-in for the Firebase Authentication SDK (not served here): the result of a sign-in.
package com.google.firebase.auth

class AuthResult internal constructor()
