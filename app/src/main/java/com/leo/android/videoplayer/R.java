package com.leo.android.videoplayer;

public final  class R{
}
