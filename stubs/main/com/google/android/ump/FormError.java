// Stand-in for the User Messaging Platform (not served): consent is REQUIRED until a form has been shown once.
package com.google.android.ump;

public class FormError {
}
