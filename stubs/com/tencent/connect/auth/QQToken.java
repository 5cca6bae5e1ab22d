// Stand-in for the QQ SDK's QQToken: the token of a QQ connection (the stand-in never signs in).
package com.tencent.connect.auth;

public class QQToken {
}
