package com.quaveza.gcenter.support;

public final class R {}
