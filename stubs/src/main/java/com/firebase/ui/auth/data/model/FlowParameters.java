// Stand-in for FirebaseUI's flow parameters, handed from the picker to its screens; the stand-in screens need none (own code, written from its callers).
package com.firebase.ui.auth.data.model;

public class FlowParameters {
}
