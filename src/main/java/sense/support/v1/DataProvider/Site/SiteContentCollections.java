/*
 * Declares SiteContentCollections with no fields or methods.
 */
package sense.support.v1.DataProvider.Site;

public class SiteContentCollections {
}
