/*
 * Declares a class with no fields or methods, only the implicit constructor.
 */
package com.norvarel.qukan.content.base.model;

public class EmptyModel {
}
