/*
 * Carries two ad commands, startAD and erasureAD, between processes over Binder. A service
 * subclasses Stub and implements both methods. asInterface gives a caller that Stub itself when it
 * is in the same process, or else a Proxy. The Proxy writes the interface token and the arguments
 * into a Parcel and sends them under a transaction code. onTransact checks the token, reads the
 * arguments back, calls the implementation and writes an empty reply, from which the Proxy
 * rethrows any reported exception.
 */
package com.ralvavio.adplug.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Java form of the AIDL interface
 * interface ActuateAdBinder { void startAD(int flag, String picAdPath, String vidAdPath); void erasureAD(int type); }
 * as the aidl tool writes it: a Stub that the service returns from onBind, and a Proxy for
 * callers in another process.
 */
public interface ActuateAdBinder extends IInterface {

	public void startAD(int flag, String picAdPath, String vidAdPath) throws RemoteException;

	public void erasureAD(int type) throws RemoteException;

	public static abstract class Stub extends Binder implements ActuateAdBinder {

		static final String DESCRIPTOR = "com.ralvavio.adplug.aidl.ActuateAdBinder";
		/**
		 * Proxy and onTransact must use the same two codes; any other code falls through to
		 * Binder's own handling in the default branch.
		 */
		static final int TRANSACTION_startAD = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_erasureAD = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			// Registering the descriptor lets queryLocalInterface find this object, so a caller in
			// the same process gets it back without any parceling.
			attachInterface(this, DESCRIPTOR);
		}

		/** The local Stub itself, or a Proxy to a remote one. */
		public static ActuateAdBinder asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof ActuateAdBinder ? (ActuateAdBinder) local : new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case TRANSACTION_startAD:
				data.enforceInterface(DESCRIPTOR);
				// Arguments are read in the order the Proxy wrote them: the flag, then the picture
				// path, then the video path. Changing the order on only one side breaks the call.
				startAD(data.readInt(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_erasureAD:
				data.enforceInterface(DESCRIPTOR);
				erasureAD(data.readInt());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		static class Proxy implements ActuateAdBinder {
			final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void startAD(int flag, String picAdPath, String vidAdPath) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(flag);
				data.writeString(picAdPath);
				data.writeString(vidAdPath);
				call(TRANSACTION_startAD, data);
			}

			@Override
			public void erasureAD(int type) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(type);
				call(TRANSACTION_erasureAD, data);
			}

			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					// Flags 0 makes a blocking call that waits for the reply. Both parcels are
					// recycled afterwards, so neither may be used again.
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
