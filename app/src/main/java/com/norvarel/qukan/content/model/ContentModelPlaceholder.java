/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norvarel.qukan.content.model;

public class ContentModelPlaceholder {
}
