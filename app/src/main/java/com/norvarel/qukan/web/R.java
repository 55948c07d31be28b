package com.norvarel.qukan.web;

public final class R {
}
