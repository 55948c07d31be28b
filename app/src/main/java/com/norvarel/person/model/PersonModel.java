/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.norvarel.person.model;

public class PersonModel {
}
