package com.ibm.portal.resolver.data;

import com.ibm.portal.Disposable;

/**
 * Stand-in for the portal host's resolver data source.
 */
public interface DataSource extends Disposable {
}
