/*
 * Declares a Binder interface with a single call that sends an API version, package name, type and
 * continuation token to a billing service and gets a Bundle back. Stub.asInterface returns the
 * local object if the binder has one registered under the interface descriptor, and otherwise
 * wraps the binder in Proxy. Proxy marshals the arguments, runs the transaction and reads the
 * reply through ParcelableReader.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface
{

	public abstract Bundle requestBundle(
			final int apiVersion,
			final String packageName,
			final String type,
			final String continuationToken
	) throws RemoteException;

	public static abstract class ParcelableReader
	{
		private static Object readParcelable(Parcel parcel, Parcelable.Creator creator)
		{
			// The reply carries an int flag before the Parcelable; zero means null and no object
			// data follows.
			return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
		}
	}

	public static abstract class Stub extends Binder implements InAppBillingService
	{

		public static InAppBillingService asInterface(final android.os.IBinder binder)
		{
			if (binder == null)
			{
				return null;
			}

			// This descriptor must match the interface token the proxy writes, or the remote side
			// rejects the call.
			final var iin = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
			if (iin != null && iin instanceof InAppBillingService)
			{
				return (InAppBillingService) iin;
			}

			return new Proxy(binder);
		}

		private static class Proxy implements InAppBillingService
		{
			private IBinder remoteBinder;

			Proxy(final IBinder paramIBinder)
			{
				this.remoteBinder = paramIBinder;
			}

			@Override
			public IBinder asBinder()
			{
				return this.remoteBinder;
			}

			@Override
			public Bundle requestBundle(
					final int apiVersion, final String packageName, final String type, final String continuationToken
			) throws RemoteException
			{
				// Both parcels come from a shared pool and are recycled in the finally block, even
				// when the transaction or reply parsing throws.
				final var localParcel1 = Parcel.obtain();
				final var localParcel2 = Parcel.obtain();
				try
				{
					localParcel1.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
					localParcel1.writeInt(apiVersion);
					localParcel1.writeString(packageName);
					localParcel1.writeString(type);
					localParcel1.writeString(continuationToken);
					this.remoteBinder.transact(4, localParcel1, localParcel2, 0);
					// Rethrows any exception the remote side wrote into the reply before the
					// result is read.
					localParcel2.readException();
					return (Bundle) ParcelableReader.readParcelable(localParcel2, Bundle.CREATOR);
				}
				finally
				{
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}
	}
}
