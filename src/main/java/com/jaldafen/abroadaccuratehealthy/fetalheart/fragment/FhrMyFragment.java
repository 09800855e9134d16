/*
 * An empty fragment subclass whose behavior all comes from TopBaseFragment.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import com.jaldafen.base.TopBaseFragment;

public class FhrMyFragment extends TopBaseFragment {}
