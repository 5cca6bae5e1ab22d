/*
 * Declares no members of its own; everything it carries is inherited from TalkPararm.
 */
package com.raltetix.news.xingsharb.newparam;

public class ShangPinParam extends TalkPararm {

}
