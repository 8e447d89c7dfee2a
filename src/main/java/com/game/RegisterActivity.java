package com.game;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvebex.SdkManager;
import com.jh.wxdj.vivo.R;

import lib.util.util.text.text.StringDecoder;
import lib.util.util.text.text.StringDecoder2;
import lib.sdk.account.lib.ActivityHolder2;
import lib.sdk.account.lib.BaseActivity;
import lib.sdk.account.lib.InputNormalizer;

public class RegisterActivity extends BaseActivity {
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText verifyCodeInput;
    public EditText inviteCodeInput;
    public CheckBox agreeCheckBox;
    public ImageView backButton;
    public ImageView realNameButton;
    public TextView agreementText;
    public String logTag = StringDecoder.client(new byte[0], 220);

    public static CheckBox getAgreeCheckBox(RegisterActivity activity) {
        return activity.agreeCheckBox;
    }

    public static EditText getPasswordInput(RegisterActivity activity) {
        return activity.passwordInput;
    }

    public static String getLogTag(RegisterActivity activity) {
        return activity.logTag;
    }

    public static void runSubmit(RegisterActivity activity) {
        activity.submitRegistration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oxv);
        this.backButton = (ImageView) findViewById(R.id.czy);
        this.phoneInput = (EditText) findViewById(R.id.ut8);
        this.passwordInput = (EditText) findViewById(R.id.bmx);
        this.confirmPasswordInput = (EditText) findViewById(R.id.ma_);
        this.verifyCodeInput = (EditText) findViewById(R.id.hf0);
        this.inviteCodeInput = (EditText) findViewById(R.id.onx);
        this.realNameButton = (ImageView) findViewById(R.id.tv_realname_register);
        this.agreementText = (TextView) findViewById(R.id.tv_agreement);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.miv);
        this.handler = new Handler();
        setupListeners();
    }

    public final void setupListeners() {
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                Log.i(RegisterActivity.getLogTag(RegisterActivity.this), StringDecoder.client(new byte[0], 229) + editable.toString().trim());
                RegisterActivity.this.handler.removeCallbacks(RegisterActivity.this.phoneCheckTask);
                if (!editable.toString().trim().contains(StringDecoder2.decode(new byte[0], 177))) {
                    RegisterActivity.this.handler.postDelayed(RegisterActivity.this.phoneCheckTask, 3000);
                }
            }
        });
        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                RegisterActivity.this.handler.removeCallbacks(RegisterActivity.this.confirmCheckTask);
                if (!RegisterActivity.getPasswordInput(RegisterActivity.this).getText().toString().equals(editable.toString())) {
                    RegisterActivity.this.handler.postDelayed(RegisterActivity.this.confirmCheckTask, 3000);
                }
            }
        });
        this.inviteCodeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                RegisterActivity.this.handler.removeCallbacks(RegisterActivity.this.inviteCheckTask);
                RegisterActivity.this.inviteCode = InputNormalizer.normalize(editable.toString().trim());
                if (!RegisterActivity.this.inviteCode.equals(StringDecoder2.decode(new byte[0], 160))) {
                    RegisterActivity.this.handler.postDelayed(RegisterActivity.this.inviteCheckTask, 3000);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                if (!RegisterActivity.getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this).setTitle(StringDecoder2.decode(new byte[0], 200)).setMessage(StringDecoder2.decode(new byte[0], 214)).setCancelable(false).setNeutralButton(StringDecoder2.decode(new byte[0], 49), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(StringDecoder.client(new byte[0], 166), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            RegisterActivity.getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialog.dismiss();
                            RegisterActivity.this.finish();
                        }
                    }).create().show();
                } else {
                    RegisterActivity.this.finish();
                }
            }
        });
        this.realNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                if (!RegisterActivity.getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this).setTitle(StringDecoder.client(new byte[0], 91)).setMessage(StringDecoder.client(new byte[0], 247)).setCancelable(false).setNeutralButton(StringDecoder2.decode(new byte[0], 157), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(StringDecoder.client(new byte[0], 61), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            RegisterActivity.getAgreeCheckBox(RegisterActivity.this).setChecked(true);
                            dialog.dismiss();
                            RegisterActivity.runSubmit(RegisterActivity.this);
                        }
                    }).create().show();
                } else {
                    RegisterActivity.runSubmit(RegisterActivity.this);
                }
            }
        });
        setupAgreementText();
    }

    public final void setupAgreementText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(this.agreementText.getText().toString());
        ClickableSpan userAgreement = new ClickableSpan() {
            public void onClick(View widget) {
                SdkManager.getInstance().openUserAgreement();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(-65536);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            public void onClick(View widget) {
                SdkManager.getInstance().openPrivacyPolicy();
            }

            public void updateDrawState(TextPaint ds) {
                ds.setColor(-65536);
            }
        };
        ssb.setSpan(userAgreement, 6, 10, 34);
        ssb.setSpan(privacyPolicy, 11, 15, 34);
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementText.setText(ssb);
    }

    public final void submitRegistration() {
        final String phone = this.phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showError(StringDecoder.client(new byte[0], 14));
            return;
        }
        String password = this.passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showError(StringDecoder.client(new byte[0], 97));
            return;
        }
        String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showError(StringDecoder.client(new byte[0], 134));
            return;
        }
        String verifyCode = this.verifyCodeInput.getText().toString().trim();
        if (verifyCode.length() == 0) {
            showError(StringDecoder.client(new byte[0], 245));
            return;
        }
        String inviteCode2 = this.inviteCodeInput.getText().toString().trim();
        if (inviteCode2.length() == 0) {
            showError(StringDecoder2.decode(new byte[0], 112));
        } else if (!phone.contains(StringDecoder2.decode(new byte[0], 196))) {
            showError(StringDecoder2.decode(new byte[0], 196));
        } else if (!password.equals(confirmPassword)) {
            showError(StringDecoder.client(new byte[0], 104));
        } else if (!this.inviteCode.equals(StringDecoder2.decode(new byte[0], 102))) {
            showError(this.inviteCode);
        } else {
            this.attach = ProgressDialog.show(this, "", StringDecoder.client(new byte[0], 74));
            ActivityHolder2.getInstance().register(phone, password, verifyCode, inviteCode2, new ActivityHolder2.RegisterCallback() {
                @Override
                public void onResult(final int status, final String message, final int code) {
                    RegisterActivity.this.attach.dismiss();
                    RegisterActivity.this.handler.postDelayed(new Runnable() {
                        public void run() {
                            // A status of 0 means the registration went through
                            if (status != 0) {
                                RegisterActivity.this.showError(StringDecoder2.decode(new byte[0], 171) + message);
                                return;
                            }
                            RegisterActivity.this.showError(StringDecoder2.decode(new byte[0], 190));
                            RegisterActivity.this.handler.postDelayed(new Runnable() {
                                public void run() {
                                    BaseActivity.accountStore.save(phone);
                                    RegisterActivity.this.finish();
                                }
                            }, 1000);
                        }
                    }, 1000);
                }
            });
        }
    }
}
