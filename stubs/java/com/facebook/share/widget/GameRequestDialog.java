// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the type only, as nothing sends a request.
package com.facebook.share.widget;

public class GameRequestDialog {
}
