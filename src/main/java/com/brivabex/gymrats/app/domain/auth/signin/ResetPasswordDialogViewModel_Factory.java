/*
 * Builds a ResetPasswordDialogViewModel by calling its constructor directly with a Context from
 * the held provider. Unlike the CoreModule factories, newInstance does no null check, since a
 * constructor cannot return null.
 */
package com.brivabex.gymrats.app.domain.auth.signin;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordDialogViewModel_Factory implements Factory<ResetPasswordDialogViewModel> {
  private final Provider<Context> contextProvider;

  public ResetPasswordDialogViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResetPasswordDialogViewModel get() {
    // A fresh view model is made on every call.
    return newInstance(contextProvider.get());
  }

  public static ResetPasswordDialogViewModel_Factory create(Provider<Context> contextProvider) {
    return new ResetPasswordDialogViewModel_Factory(contextProvider);
  }

  public static ResetPasswordDialogViewModel newInstance(Context context) {
    return new ResetPasswordDialogViewModel(context);
  }
}
