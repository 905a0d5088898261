package com.soltalix;

parcelable ActualMsgBody;
