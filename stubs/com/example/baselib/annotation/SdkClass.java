// Stand-in for the SdkClass marker of the "baselib" SDK tooling (com.example.baselib), which is not on the class path.
package com.example.baselib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a type as part of the interface the app offers to its SDK modules. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SdkClass {
}
