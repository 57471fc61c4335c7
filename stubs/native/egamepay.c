/* Stand-in for the payment SDK's native library (libegamepay): empty, hssgcnet only loads it. */
