package com.octo.android.robospice.f;

public final class a_2 {
    private int a = 3;
    private long b = 2500L;
    private float c = 1.0F;

    public a_2() {
        this.a = 3;
        this.b = 2500L;
        this.c = 1.0F;
    }

    public a_2(final byte unused) {
        this();
    }

    public final int a() {
        return this.a;
    }

    // Uses up one attempt and scales the delay by the multiplier.
    public final void b() {
        this.a--;
        // The cast truncates the product toward zero. With the default multiplier of 1.0, 2500
        // stays 2500 on every call.
        this.b = (long)(this.b * this.c);
    }

    public final long c() {
        return this.b;
    }
}
