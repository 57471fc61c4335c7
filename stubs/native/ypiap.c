/* Stand-in for a payment SDK's native library (libypiap): empty, hssgcnet only loads it. */
