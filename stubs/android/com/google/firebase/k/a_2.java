// Stand-in for the Firebase dynamic link's Android parameters (a_2) and their builder (a_3).
package com.google.firebase.k;

public class a_2 {
    public static class a_3 {
        public a_2 a() {
            return new a_2();
        }
    }
}
