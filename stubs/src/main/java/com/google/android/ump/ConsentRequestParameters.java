/* Stand-in for Google's User Messaging Platform (UMP, not served here): the parameters of a consent update; none are used. */
package com.google.android.ump;

public final class ConsentRequestParameters {
  private ConsentRequestParameters() {}

  public static final class Builder {
    public ConsentRequestParameters build() {
      return new ConsentRequestParameters();
    }
  }
}
