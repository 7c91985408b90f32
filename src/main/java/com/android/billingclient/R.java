package com.android.billingclient;

public final class R {

	public static final class raw {
		public static int com_android_billingclient_heterodyne_info = 0x7f120007;
		public static int com_android_billingclient_registration_info = 0x7f120008;

		private raw() {
		}
	}

	public static final class xml {
		public static int com_android_billingclient_phenotype = 0x7f160006;

		private xml() {
		}
	}

	private R() {
	}
}
