// Stand-in for the AdButler ad SDK, which is not served: an ad service that is not rebuilt here.
// It serves no ads; the map screen loads its banner markup into its own web view.
package com.sparklit.adbutler;

public class AdButler {
}
