/*
 * Declares an empty LoginEvent class with no fields or methods.
 */
package com.raltetix.news.xingsharb.Gen.User;

public class LoginEvent {
}
