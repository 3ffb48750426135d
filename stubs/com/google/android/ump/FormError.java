// Stand-in for the consent SDK (not served here): an error of a consent form.
package com.google.android.ump;

public class FormError
{
}
