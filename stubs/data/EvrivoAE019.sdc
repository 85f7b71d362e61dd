base 1.0
# Sample Arabic–English base for the engine stand-in (format: stubs/src/main/java/com/evrivo/wrappers/engine/BaseFile.java).
# Lists: 0 Arabic → English, 1 English → Arabic, 2 catalog (Info tab), 3 full-text index of the English words.
fields 0|5|9
name engl|1|Arabic–English Dictionary (sample)
name engl|2|Arabic–English
name engl|3|Arabic ⇄ English
name arab|1|قاموس عربي–إنجليزي (عينة)
name arab|2|عربي–إنجليزي
name arab|3|عربي ⇄ إنجليزي
# 0 English text
style language=engl color=#000000
# 1 Arabic headword
style language=arab color=#1F3A93 bold=1 textSize=2
# 2 English headword
style language=engl color=#1F3A93 bold=1 textSize=2
# 3 transliteration, phonetics
style language=engl color=#6D6D6D
# 4 Arabic translation
style language=arab color=#000000 textSize=2
# 5 English translation
style language=engl color=#000000 bold=1
# 6 part of speech, labels
style language=engl color=#2E7D32 italic=1
# 7 Arabic example
style language=arab color=#5D4037
# 8 English example
style language=engl color=#5D4037 italic=1
# 9 English link
style language=engl color=#1565C0 underline=1
# 10 Arabic link
style language=arab color=#1565C0 underline=1
# 11 note
style language=engl color=#757575 textSize=1
# 12 English title
style language=engl color=#000000 bold=1
# 13 Arabic text
style language=arab color=#000000
picture 0|iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAABA0lEQVR42u2ZQQ6FIAxEuf8BOBO38utCY36KIEyn1LQJiWEhb6xTsKYUEREBjS2n7Ri9867hlxI0Ar+MADfwCEgzUUx4uJBzgf9FRJiyzz+MHnhoNs4b3W8sLdACl4Q8wau8TmImXoLXMqIOL2ahgAYT/rou4KFZndCvzajBl4aveQK+wzIEuIW/+2Hq4De6SS3hBWv4aS9US5mBAKgX2ALgRrYQADWylQdgRrYUEFXoE1WIvZG5PMiplVCqF7LmWSjb1X8fXqB9kWXv8Iof9fBOXatvg3ryrb4TvKUyXZ2k44oZ/IuM9PRIVUUw5mmtdzet9c/Ba/8viN9M2qIiIiJw8QPLwDGAs36skwAAAABJRU5ErkJggg==
picture 1|iVBORw0KGgoAAAANSUhEUgAAAGAAAABACAYAAADlNHIOAAAA10lEQVR42u3awZHCMBBFQUXis2InEs5EQgYQgmVbI2ZMvyrd/2zfFrcmSZIkSZIkTe65bZ9KDwAAALcGeLzeqR4AAAAAAAAAAAAAAAAAAAAAAAAAAP6LWfwBAAAAAAAAAAAAAAAAAAAAAAAAAADgrgC9992X+Q82e/9SgJHxmREi9i8DODI+I0LU/iUAZ8ZnQojcHw5wZXwGhOj9AKoD7DXjgF/+5l19PwAAAAA4AAAAB/wpwNUjMnx+WX3/6SMyfTxcff/hIzJ+wV19//ARLXHV90uSpMG+mpY9/eiSSn8AAAAASUVORK5CYII=
picture 2|PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSI0OCIgaGVpZ2h0PSI0OCIgdmlld0JveD0iMCAwIDQ4IDQ4Ij48cmVjdCB4PSIwIiB5PSIwIiB3aWR0aD0iNDgiIGhlaWdodD0iNDgiIGZpbGw9IiMxYTJhNGEiLz48Y2lyY2xlIGN4PSIyNCIgY3k9IjI0IiByPSIxNiIgZmlsbD0iI2Y1ZTZhMCIvPjxjaXJjbGUgY3g9IjMxIiBjeT0iMTkiIHI9IjE0IiBmaWxsPSIjMWEyYTRhIi8+PC9zdmc+
sounddata arab|0|8000|AAAmAJQAOwEEAtECgwP7AxsE0AMPA9gBOABI/ir8CfoW+IH2d/Ue9Y/11vbt+L37Hv/bArMGXgqRDQgQhhHeEfcQzQ50CxkH/AFx/Nf2k/EK7Znpi+cW51foTOvS76r1evzSAzYLIRITGJgcUx8AIIIe3Ro/FfoNfwVc/Cnziuoc42rd6Nnk2ITavt5d5f7tGfgFAwsOahhnIVsowCw4LpQsYSeMH5sVOQop/jjyMufV3cDWbNIk0f3S2Ndi3xnpWPReAF4MixclIYgoNi3fLmYt5SipIS0YEw0aAQ/1vunq3zrYM9Mq0UHSaNZV3ZPmhPFt/YEJ8xT/HvkmWSzCLgsuQSqkI6Ya4A8LBPH3Yewf4t3ZJ9Rf0bTRIdVr2yfkv+5++poGRxK6HEMlTit1LoEucit8JQUdnRL4Btz6F+9z5KfbSNXD0VbRBtSn2dfhC+yV960DiA9ZGmcjGCr5LcgudywtJ0YfRxXdCcv93vHj5pXdk9ZW0ibRGNMJ2KXfa+m09LwAuQzcF2chtyhPLeAuTy23KGch3Be5DLwAtPRr6aXfCdgY0ybRVtKT1pXd4+be8cv93QlHFUYfLSd3LMgu+S0YKmcjWRqID60DlfcL7Nfhp9kG1FbRw9FI1afbc+QX79z6+AadEgUdfCVyK4EudS5OK0MluhxHEpoGfvq/7ifka9sh1bTRX9En1N3ZH+Jh7PH3CwTgD6YapCNBKgsuwi5ZLPkm/x7zFIEJbf2E8ZPmVd1o1kHSKtEz0zrY6t++6Q/1GgETDS0YqSHlKGYt3y42LYgoJSGLF14MXgBY9BnpYt/Y1/3SJNFs0sDW1d0y5zjyKf45CpsVjB9hJ5QszS7mLe4pKSMKGi8PTwM497brj+Fx2ebTTdHT0W/V4tvA5G/vOftVB/QSTh20JZUrjC5oLiorCSVwHPARPQYh+mju2+Mx2/vUptFp0UnUFNpo4rbsTvhpBDkQ9BrhI2kqHC67LjosxCa4Hp8UJQkP/SvxROYW3TzWLdIu0U/Tbdgv4BHqa/V4AW4NfRjqIRMpfi3eLh0tWCjiIDkXAwwAAP3zx+ge36jX49Ii0YLS7dYW3oPnkvKI/pUK7xXRH5MnsSzSLtMtxCnqIrwZ1Q7xAtv2YetI4TzZxtNF0eTRl9Uf3Azlx++X+7IHShOYHewltyuXLlouBSvPJCUcmBHfBcP5EO6Q4/fa1tSY0XTRa9RM2rLiDO2r+McEkRBAGx4kkSotLrMuGiyPJnEeShTICLH80fD25dfcEtYa0jPRbNOf2HTgZerH9dcByA3OGCsiQCmULdwuAy0oKJ4g5xaoC6L/ovN16NveeNfK0iHRmtIb11fe0+ft8ub+8QpCFhYgxifNLNYuvy2YKasibRl8DpMCf/YN6wHhB9mn0z7R9dG/1VzcWuUg8PX7DwifE+EdIybZK6EuTC7fKpUk2RtBEYIFZvm57Ubjvdqy1IvRf9GO1ITa++Jj7Qj5JAXpEI0bWSS4Kj0uqi76K1kmKR71E2sIU/x48Kflmdzo1QfSONGJ09PYuuC56iP2NQIiDh0ZayJtKaot2i7oLPcnWyCVFkwLRP9H8yTomd5J17HSINGx0knXmd4k6EfzRP9MC5UWWyD3J+gs2i6qLW0payIdGSIONQIj9rnquuDT2InTONEH0ujVmdyn5XjwU/xrCPUTKR5ZJvorqi49LrgqWSSNG+kQJAUI+WPt++KE2o7Uf9GL0bLUvdpG47ntZvmCBUER2RuVJN8qTC6hLtkrIybhHZ8TDwj1+yDwWuVc3L/V9dE+0afTB9kB4Q3rf/aTAnwObRmrIpgpvy3WLs0sxicWIEIW8Qrm/u3y0+dX3hvXmtIh0crSeNfb3nXoovOi/6gL5xaeICgoAy3cLpQtQCkrIs4YyA3XAcf1Zep04J/YbNMz0RrSEtbX3Pbl0fCx/MgIShRxHo8mGiyzLi0ukSoeJEAbkRDHBKv4DO2y4kzaa9R00ZjR1tT32pDjEO7D+d8FmBElHM8kBStaLpcutyvsJZgdShOyB5f7x+8M5R/cl9Xk0UXRxtM82UjhYevb9vEC1Q68GeoixCnTLdIusSyTJ9Ef7xWVCoj+kvKD5xbe7daC0iLR49Ko1x7fx+j98wAA4A/hHVgoCy5MLhMp/x5BEXgBhPFG423YQdJ/0TzW6t9j7Q/9Ew2NG8QmZi2qLmkqJSH1E2kEWPSn5RTa/dI40fvU1d256iH6OQodGQkllCzaLpUrKSOVFlUHOPck6OLb5tMg0ebT4tsk6Dj3VQeVFikjlSvaLpQsCSUdGTkKIfq56tXd+9Q40f3SFNqn5Vj0aQT1EyUhaSqqLmYtxCaNGxMND/1j7erfPNZ/0UHSbdhG44TxeAFBEf8eEylMLgsuWCjhHeAPAAAg8B/iqNf10bTR7dYB4b/uiP58Drockye/LYEuxCkWIJ0S8QLt8nPkPNma0lbRl9Xb3gvsl/uoC1ka7CUDLcguBSsrIkcV3wXH9ePm99ps0ybRa9TX3Gvpq/jICNwXHiQaLOAuGiweJNwXyAir+Gvp19xr1CbRbNP32uPmx/XfBUcVKyIFK8guAy3sJVkaqAuX+wvs296X1VbRmtI82XPk7fLxAp0SFiDEKYEuvy2TJ7ocfA6I/r/uAeHt1rTR9dGo1x/iIPAAAOAP4R1YKAsuTC4TKf8eQRF4AYTxRuNt2EHSf9E81urfY+0P/RMNjRvEJmYtqi5pKiUh9RNpBFj0p+UU2v3SONH71NXdueoh+jkKHRkJJZQs2i6VKykjlRZVBzj3JOji2+bTINHm0+LbJOg491UHlRYpI5Ur2i6ULAklHRk5CiH6uerV3fvUONH90hTap+VY9GkE9RMlIWkqqi5mLcQmjRsTDQ/9Y+3q3zzWf9FB0m3YRuOE8XgBQRH/HhMpTC4LLlgo4R3gDwAAIPAf4qjX9dG00e3WAeG/7oj+fA66HJMnvy2BLsQpFiCdEvEC7fJz5DzZmtJW0ZfV294L7Jf7qAtZGuwlAy3ILgUrKyJHFd8Fx/Xj5vfabNMm0WvU19xr6av4yAjcFx4kGizgLhosHiTcF8gIq/hr6dfca9Qm0WzT99rj5sf13wVHFSsiBSvILgMt7CVZGqgLl/sL7Nvel9VW0ZrSPNlz5O3y8QKdEhYgxCmBLr8tkye6HHwOiP6/7gHh7da00fXRqNcf4iDwAADgD+EdWCgLLkwuEyn/HkEReAGE8UbjbdhB0n/RPNbq32PtD/0TDY0bxCZmLaouaSolIfUTaQRY9KflFNr90jjR+9TV3bnqIfo5Ch0ZCSWULNoulSspI5UWVQc49yTo4tvm0yDR5tPi2yToOPdVB5UWKSOVK9oulCwJJR0ZOQoh+rnq1d371DjR/dIU2qflWPRpBPUTJSFpKqouZi3EJo0bEw0P/WPt6t881n/RQdJt2EbjhPF4AUER/x4TKUwuCy5YKOEd4A8AACDwH+Ko1/XRtNHt1gHhv+6I/nwOuhyTJ78tgS7EKRYgnRLxAu3yc+Q82ZrSVtGX1dveC+yX+6gLWRrsJQMtyC4FKysiRxXfBcf14+b32mzTJtFr1Nfca+mr+MgI3BceJBos4C4aLB4k3BfICKv4a+nX3GvUJtFs0/fa4+bH9d8FRxUrIgUryC4DLewlWRqoC5f7C+zb3pfVVtGa0jzZc+Tt8vECnRIWIMQpgS6/LZMnuhx8Doj+v+4B4e3WtNH10ajXH+Ig8AAA4A/hHVgoCy5MLhMp/x5BEXgBhPFG423YQdJ/0TzW6t9j7Q/9Ew2NG8QmZi2qLmkqJSH1E2kEWPSn5RTa/dI40fvU1d256iH6OQodGQkllCzaLpUrKSOVFlUHOPck6OLb5tMg0ebT4tsk6Dj3VQeVFikjlSvaLpQsCSUdGTkKIfq56tXd+9Q40f3SFNqn5Vj0aQT1EyUhaSqqLmYtxCaNGxMND/1j7erfPNZ/0UHSbdhG44TxeAFBEf8eEylMLgsuWCjhHeAPAAAg8B/iqNf10bTR7dYB4b/uiP58Drockye/LYEuxCkWIJ0S8QLt8nPkuNm80xbTtdfu4Irt+vt9CmIXLiHTJsMnByQwHEoRswTz94nsw+OR3nPdZ+Dz5jLw9vrtBc4PehcdHEwdAxurFQQODAXh+5XzGu0f6f7ntuny7RL0RvukAk8JhQ6+EbYScRE4Do0JFASD/oT5pfVH85byhPPT9R355fypAPQDagbUByMIbwfvBfMDzwHW/0f+Sv3s/Bz9s/19/kH/zv8=
sounddata arab|1|8000|AAAvALUAcwFBAu0CRgMlA3ICLgFt/1z9O/tS+e33T/em9wf5ZvuW/kkCHgaiCWYMBA41DtQM6gmtBYAA5vp49dXwju0V7LHscO8j9GH6kQH4CMcPOxWpGJoZ1RdtE74MZgQ7+zHyQupV5CHhGeFc5LHqhvMA/g4JiBNIHFIi6SSqI5ceHBYGC3D+o/H75b/c+9Zl1UfYcd8+6qP3QwabFCUh+SluLg8u5Sh6H8gSIgQP9R7nxNsw1CrRBNOM2RTkhPF1AFsPqBz5Jjwtyy57K6QjGRgLCvP6YezZ36nWx9G00XLWg9/26376mAmzF1cjTivDLlstOicFHcoP6wD18XPk0Nkl0ybRBtR627vmnfStA1wSIx+rKPktfi4sKnghRxXgBsP3gOmV3T7VWtFR0gnY6eHr7rT9uQxsGl8lbyzgLm8sXyVsGrkMtP3r7unhCdhR0lrRPtWV3YDpw/fgBkcVeCEsKn4u+S2rKCMfXBKtA530u+Z62wbUJtEl09DZc+T18esAyg8FHTonWy3DLk4rVyOzF5gJfvr264Pfcta00cfRqdbZ32Hs8/oLChkYpCN7K8suPC35JqgcWw91AITxFOSM2QTTKtEw1MTbHucP9SIEyBJ6H+UoDy5uLvkpJSHeFGwGT/cZ6UXdDtVP0WzSR9hE4lnvKf4qDc0apiWULN8uSSwYJQoaRww+/X3uj+HM1zfSZtFv1eXd6Ok3+FUHsBXKIV8qjC7hLXAoyh7wETgDK/RY5jHb3tMj0UjTFNrT5GXyYQE5EGEdeid4LbsuICsKI00XJQkJ+ozrL9881qLR29Hh1i/gzOxo+34KfRjwI6Yr0S4dLbcmShzsDgAAFPG240nZ49Iv0VrUENyD54L1mAQ0E9EfHyklLl4uxCnRIHQU9wXb9rPo9tzg1EXRiNKG2J/ix++f/psNLRvsJbgs3S4iLM8kqBnVC8j8EO424ZDXH9J00aHVNt5Q6qv4yQcYFhsikSqaLsktNChxHoMRwgK58/bl6Nq30yHRbNNa2jPl1vLXAacQvB25J5QtsS7yKrsi5xaxCJT5Iuvb3gfWktHx0RvXhuA47d778QriGDwk0CvWLvwsdCbsG3wOi/+l8FjjB9nE0jXRhdRc3Ofn9fUNBZ8TJyBXKTkuTC6OKX0gChSCBWj2Teip3LLUPdGl0sbY++I28BX/Cw6NGzAm2yzaLvorhiRFGWMLU/yk7d3gVdcH0oLR1NWI3rnqIPk9CIAWayLCKqYury33JxceFRFMAkfzlOWh2pHTINGR06HalOVH80wCFREXHvcnry2mLsIqayKAFj0IIPm56oje1NWC0QfSVdfd4KTtU/xjC0UZhiT6K9ou2ywwJo0bCw4V/zbw++LG2KXSPdGy1KncTeho9oIFChR9II4pTC45LlcpJyCfEw0F9fXn51zchdQ10cTSB9lY46Xwi/98DuwbdCb8LNYu0Cs8JOIY8Qre+zjthuAb1/HRktEH1tveIuuU+bEI5xa7IvIqsS6ULbknvB2nENcB1vIz5VrabNMh0bfT6Nr25bnzwgKDEXEeNCjJLZoukSobIhgWyQer+FDqNt6h1XTRH9KQ1zbhEO7I/NULqBnPJCIs3S64LOwlLRubDZ/+x++f4obYiNJF0eDU9tyz6Nv29wV0FNEgxCleLiUuHynRHzQTmASC9YPnENxa1C/R49JJ2bbjFPEAAOwOShy3Jh0t0S6mK/AjfRh+Cmj7zOwv4OHW29Gi0TzWL9+M6wn6JQlNFwojICu7LngteidhHTkQYQFl8tPkFNpI0yPR3tMx21jmK/Q4A/ARyh5wKOEtjC5fKsohsBVVBzf46Onl3W/VZtE30szXj+F97j79RwwKGhglSSzfLpQspiXNGioNKf5Z70TiR9hs0k/RDtVF3RnpT/dsBt4UJSH5KW4uDy7lKHofyBIiBA/1HufE2zDUKtEE04zZFOSE8XUAWw+oHPkmPC3LLnsrpCMZGAsK8/ph7NnfqdbH0bTRctaD3/brfvqYCbMXVyNOK8MuWy06JwUdyg/rAPXxc+TQ2SXTJtEG1Hrbu+ad9K0DXBIjH6so+S1+LiwqeCFHFeAGw/eA6ZXdPtVa0VHSCdjp4evutP25DGwaXyVvLAAAnxOkIx0tTC75Jn0YggWE8S/gstQq0TzW++IP9SUJjRvlKLsu+islITkQU/wZ6RTaB9Js0jHbueop/vARayKULIwu9ycKGlUHR/OP4W/VINFv1Y/hR/NVBwoa9yeMLpQsayLwESn+ueox22zSB9IU2hnpU/w5ECUh+iu7LuUojRslCQ/1++I81irRstQv4ITxggV9GPkmTC4dLaQjnxMAAGHsXNzj0rTRB9mD5376fA7RH04r1i7EKQUd8Qrb9nPkG9dF0QbU297H760D5xbsJfktlC3PJEcV1wEQ7pXdbNN00QnY9uWr+LkMcR6RKuAukSpxHrkMq/j25QnYdNFs05XdEO7XAUcVzySULfkt7CXnFq0Dx+/b3gbURdEb13Pk2/bxCgUdxCnWLk4r0R98Dn76g+cH2bTR49Jc3GHsAACfE6QjHS1MLvkmfRiCBYTxL+Cy1CrRPNb74g/1JQmNG+Uouy76KyUhORBT/BnpFNoH0mzSMdu56in+8BFrIpQsjC73JwoaVQdH84/hb9Ug0W/Vj+FH81UHChr3J4wulCxrIvARKf656jHbbNIH0hTaGelT/DkQJSH6K7su5SiNGyUJD/X74jzWKtGy1C/ghPGCBX0Y+SZMLh0tpCOfEwAAYexc3OPStNEH2YPnfvp8DtEfTivWLsQpBR3xCtv2c+Qb10XRBtTb3sfvrQPnFuwl+S2ULc8kRxXXARDuld1s03TRCdj25av4uQxxHpEq4C6RKnEeuQyr+PblCdh00WzTld0Q7tcBRxXPJJQt+S3sJecWrQPH79veBtRF0RvXc+Tb9vEKBR3EKdYuTivRH3wOfvqD5wfZtNHj0lzcYewAAJ8TpCMdLUwu+SZ9GIIFhPEv4LLUKtE81vviD/UlCY0b5Si7LvorJSE5EFP8GekU2gfSbNIx27nqKf7wEWsilCyMLvcnChpVB0fzj+Fv1SDRb9WP4UfzVQcKGvcnjC6ULGsi8BEp/rnqMdts0gfSFNoZ6VP8ORAlIforuy7lKI0bJQkP9fviPNYq0bLUL+CE8YIFfRj5JkwuHS2kI58TAABh7Fzc49K00QfZg+d++nwO0R9OK9YuxCkFHfEK2/Zz5BvXRdEG1Nvex++tA+cW7CX5LZQtzyRHFdcBEO6V3WzTdNEJ2Pblq/i5DHEekSrgLpEqcR65DKv49uUJ2HTRbNOV3RDu1wFHFc8klC35Lewl5xatA8fv294G1EXRG9dz5Nv28QoFHcQp1i5OK9EffA5++oPnB9m00ePSXNxh7AAAnxOkIx0tTC75Jn0YggWE8S/gstQq0TzW++IP9SUJjRvlKLsu+islITkQU/wZ6RTaB9Js0jHbueop/vARayKULIwu9ycKGlUHR/OP4W/VINFv1Y/hR/NVBwoa9yeMLpQsayLwESn+ueox22zSB9IU2hnpU/w5ECUh+iu7LuUojRslCQ/1++I81irRstQv4ITxggV9GPkmTC4dLaQjnxMAAGHsXNzj0rTRB9mD5376fA7RH04r1i7EKQUd8Qrb9nPkG9dF0QbU297H760D5xbsJfktlC3PJEcV1wEQ7pXdbNN00QnY9uWr+LkMcR6RKuAukSpxHrkMq/j25QnYdNFs05XdEO7XAUcVzySULfkt7CXnFq0Dx+/b3gbURdEb13Pk2/bxCgUdxCnWLk4r0R98Dn76g+cH2bTR49Jc3GHsAACfE6QjHS1MLvkmfRiCBYTxL+Cy1CrRPNb74g/1JQmNG+Uouy76KyUhORBT/BnpFNoH0mzSMdu56in+8BFrIpQsjC73JwoaVQdH84/hb9Ug0W/Vj+FH81UHChr3J4wulCxrIvARKf656jHbbNIH0hTaGelT/DkQJSH6K7su5SiNGyUJD/X74jzWKtGy1C/ghPGCBX0Y+SZMLh0tpCOfEwAAn+xA3ZTUBdR221np+foJDT0c5CVmKIAjTRgHCZL49unL38nbeN4l5wn0qgJREIsamx/EHmMY1Q0sAcr06+pB5afkBela8fj71gb7D9EVcBfAFHUO4gW0/Jz0BO/N7CvuqvJG+aoAcgdsDNAOXQ5gC5UGAgG++7f3j/V99VD3fvpK/uoBtwRDBnAGaQWUA3IBhf8q/pH9sP1P/hz/wv8=
sounddata arab|2|8000|AAA4ANIAnQFXAroCiwKsASUAKP4G/Cn6+vjT+OT5K/xq/zAD6QbwCa4LtwveCUIGUgHA+2L2HPKy76rvM/IQ96f9BwUWDLER4hQFFegR3QuqA3z6svGt6pvmP+bU6fnwu/q2BUYQyBjVHYYelBptEigHZPoF7vTj0d2u3OHg9Omt9jcFbBMdH24mISjJI+IZxQt6+2rrCN5w1RLTctcU4oTxfgPzFEgjWSzLLkEqaR/gD/r9Yey13SfUJdEh1YPfv+6NAEcSRiFOK98uciuIIZ0S6wAX78jfSNUo0QbUdd0L7Jz9iA8jHxgqxS53LIYjRxXcA97x++GT1lrRGNOJ22vprfq5DOActyh7Lk8tXyXcF8kGtPRN5AnYvNFW0sLZ4+bD990JfxotJwIu+S0TJ1karwmV97vmp9lM0sPRIthz5OH0+AYFGHwlWy11LqAouhyLDH76Qulr2wrTX9Gp1h/iC/ILBHEVpCOGLMIuAyr/HlsPbf3h61Xd9tMq0VvV6t9D7xoByBKpIYMr3y48KyUhGxJeAJPuYt8O1STRONTV3YvsKf4NEIwfVSrNLkksKSPJFE8DWPGP4VLWTdFB0+Lb6Ok5+0ENTh38KIwuKi0JJWIXPQYr9NvjwNem0XfSFNpa5074Zwr0GnonHC7dLcQm4xklCQr3ROZW2S3S29Ft2Obka/WDB30Y0CV+LWEuWChKHAMM8vnH6BTb49Ju0e3WjeKS8pgE7xUAJLEsty7EKZUe1Q7g/GHr9tzG0zDRl9VS4MfvqAFKEwsityvdLgUrwCCYEdH/EO793tbUIdFr1DbeDO23/pEQ9B+RKtQuGizLIkoUwgLR8CThEtZC0WzTPdxl6sb7yA28HUApnC4DLbIk5xaxBaLza+N415LRmtJo2tPn2vjxCmcbxic1Lr8tdCZtGZoIf/bP5QfZENL10bnYWuX19Q8I9hgjJp8tTC4QKNkbegtm+U3ovdq90n/RMtf74hrzJAVrFlkk2yyqLoMpKR5PDlP84+qZ3JjTONHU1brgTPA1AsoTayLpK9ouzCpbIBURRP+O7ZneoNQg0aDUmd6O7UT/FRFbIMwq2i7pK2siyhM1AkzwuuDU1TjRmNOZ3OPqU/xPDikegymqLtssWSRrFiQFGvP74jLXf9G90r3aTehm+XoL2RsQKEwuny0jJvYYDwj19Vrludj10RDSB9nP5X/2mghtGXQmvy01LsYnZxvxCtr40+do2prSktF412vjovOxBecWsiQDLZwuQCm8HcgNxvtl6j3cbNNC0RLWJOHR8MICShTLIhos1C6RKvQfkRC3/gztNt5r1CHR1tT93hDu0f+YEcAgBSvdLrcrCyJKE6gBx+9S4JfVMNHG0/bcYevg/NUOlR7EKbcusSwAJO8VmASS8o3i7dZu0ePSFNvH6PL5AwxKHFgoYS5+LdAlfRiDB2v15uRt2NvRLdJW2UTmCvclCeMZxCbdLRwueif0GmcKTvha5xTad9Km0cDX2+Mr9D0GYhcJJSotjC78KE4dQQ05++jp4ttB003RUtaP4VjxTwPJFCkjSSzNLlUqjB8NECn+i+zV3TjUJNEO1WLfk+5eABsSJSE8K98ugyupIcgSGgFD7+rfW9Uq0fbTVd3h6239Ww//HgMqwi6GLKQjcRULBAvyH+Kp1l/RCtNr20LpfvqLDLocoCh1LlstfCUFGPgG4fRz5CLYw9FM0qfZu+aV968JWRoTJ/ktAi4tJ38a3QnD9+PmwtlW0rzRCdhN5LT0yQbcF18lTy17Lrco4By5DK36a+mJ2xjTWtGT1vvh3vHcA0cVhiN3LMUuGCojH4gPnP0L7HXdBtQo0UjVyN8X7+sAnRKIIXIr3y5OK0YhRxKNAL/ug98h1SXRJ9S13WHs+v3gD2kfQSrLLlksSCPzFH4DhPGz4WjWUdEz08TbvukL+xMNKh3lKIcuNi0mJYsXbAZY9AHk2Net0WzS+dky5yD4OQrNGmEnFC7mLd8mChpTCTj3bOZx2TfS09FT2MDkPfVVB1UYtCVyLWgucChwHDAMIfrw6DHb8NJp0dbWaOJl8mkExRXhI6Msuy7ZKbgeAg8P/YzrFt3W0y7Rg9Uv4JvveAEfE+ohpiveLhcr4iDEEQAAORdYKN4uEyl9GHgBEept2C7RPNZE5g/9nxTEJrsuaSr0GmkEtuwU2mnR+9Tb4yH68BEJJWgulStOHVUHb+/i29PR5tOP4Tj3Lw8pI+YtlCyMHzkKOPLV3WzS/dJi31j0XgwlITYtZi2pIRMND/Xq3zPTQdJV3YTxgQn/HlksCy6kI+AP8fcf4ifUtNFr27/umga6HE4rgS58JZ0S3Ppz5EjVVtGn2QvsrQNZGhgqyC4tJ0cVy/3j5pPWJtEJ2GvpvADcF7co4C63KNwXvABr6QnYJtGT1uPmy/1HFS0nyC4YKlkarQML7KfZVtFI1XPk3PqdEnwlgS5OK7ocmga/7mvbtNEn1B/i8ffgD6QjCy5ZLP8egQmE8VXdQdIz0+rfD/UTDakhZi02LSUhXgxY9GLf/dJs0tXdOPI5CowflCzmLSkjLw8494/h5tPT0eLbb+9VB04dlStoLgkl8BEh+tvj+9Rp0RTatuxpBPQaaSq7LsQmnxQP/UTmPNYu0W3YEep4AX0YEyneLlgoORcAAMfoqNci0e3Wg+eI/u8VkyfSLsQpvBnxAmHrPNlF0ZfVDOWX+0oT7CWXLgUrJRzfBRDu99qY0WvUsuKr+JEQHiQtLhoscR7ICNHw19wa0mzTdODH9cgNKyKULQMtniCoC6Lz297K0prSV97t8vEKFiDNLL8tqyJ8Dn/2AeGn0/XRXNwg8A8I4R3ZK0wulSRBEWb5RuOy1H/RhNpj7SQFjRu4KqouWSb1E1P8p+Xo1TjR09i56jUCHRltKdou9yeVFkT/JOhJ1yDRSdck6ET/lRb3J9oubSkdGTUCuerT2DjR6NWn5VP89RNZJqouuCqNGyQFY+2E2n/RstRG42b5QRGVJEwu2SvhHQ8IIPBc3PXRp9MB4X/2fA6rIr8tzSwWIPEK7fJX3prSytLb3qLzqAueIAMtlC0rIsgNx/V04GzTGtLX3NHwyAhxHhosLS4eJJEQq/iy4mvUmNH32hDu3wUlHAUrly7sJUoTl/sM5ZfVRdE82WHr8QK8GcQp0i6TJ+8ViP6D5+3WItGo18foAAA5F1go3i4TKX0YeAER6m3YLtE81kTmD/2fFMQmuy5pKvQaaQS27BTaadH71NvjIfrwEQklaC6VK04dVQdv7+Lb09Hm04/hOPcvDykj5i2ULIwfOQo48tXdbNL90mLfWPReDCUhNi1mLakhEw0P9erfM9NB0lXdhPGBCf8eWSwLLqQj4A/x9x/iJ9S00Wvbv+6aBrocTiuBLnwlnRLc+nPkSNVW0afZC+ytA1kaGCrILi0nRxXL/ePmk9Ym0QnYa+m8ANwXtyjgLrco3Be8AGvpCdgm0ZPW4+bL/UcVLSfILhgqWRqtAwvsp9lW0UjVc+Tc+p0SfCWBLk4ruhyaBr/ua9u00SfUH+Lx9+APpCMLLlks/x6BCYTxVd1B0jPT6t8P9RMNqSFmLTYtJSFeDFj0Yt/90mzS1d048jkKjB+ULOYtKSMvDzj3j+Hm09PR4ttv71UHTh2VK2guCSXwESH62+P71GnRFNq27GkE9BppKrsuxCafFA/9ROY81i7RbdgR6ngBfRgTKd4uWCg5FwAAx+io1yLR7daD54j+7xWTJ9IuxCm8GfECYes82UXRl9UM5Zf7ShPsJZcuBSslHN8FEO732pjRa9Sy4qv4kRAeJC0uGixxHsgI0fDX3BrSbNN04Mf1yA0rIpQtAy2eIKgLovPb3srSmtJX3u3y8QoWIM0svy2rInwOf/YB4afT9dFc3CDwDwjhHdkrTC6VJEERZvlG47LUf9GE2mPtJAWNG7gqqi5ZJvUTU/yn5ejVONHT2LnqNQIdGW0p2i73J5UWRP8k6EnXINFJ1yToRP+VFvcn2i5tKR0ZNQK56tPYONHo1aflU/z1E1kmqi64Ko0bFAXa7ezb0tNn123l+vmHD3cggijRJWUZvwbn8gvjK9sU3frnwfjdCpEZKiHsH3YWhQct97PpfuIu40nrbfj+BioT4hmjGcsSaAei+tXvtumg6U3v+/jzA1ENvhIME3IOawZB/WH1v/BX8PfzZfrDARcI1As6DHsJlAQC/0b6hfc99zj5p/xxAIkDOAVEBfUD6wHk/3n+8/0//v7+tv8=
sounddata arab|3|8000|AABBAOwAuAFGAj8CbwHd/8/9vvs8+s35xPoh/YwAXgTAB9sJCwoKCA4Exv45+Zz0BvI28lv1BvsvAmkJKg8cEm4RCg2iBZj8vfPx7MLpDOvI8Pv55QRTDw8XXRpXGC0RIgZb+Wvt1+SL4WrkG+0H+qgICRZYH4MirB5hFIoFFPVV5mfcfdlp3mTqLPtwDXkd6SdyKlUklxbXA87vkN6807TRmdlC6YX9RxJXI0MtBy58JVwV6wBL7KfbXNJM0nrbC+ykAB0VUSX5LVUthiOIEsv9gOnC2cDRGNOF3evuxAPcFyAney5vLGchng+t+s/mCdhY0RfUt9/e8eAGfxrDKMguVysjH6IMlfc65H3WJtFI1Q3i4fT0CQUdNyrfLg0quhyYCYb0xeEh1SnRqdaG5PH3/QxpH3srwi6UKDEagwaE8XLf9tNh0TrYHucL+/cPqSGNLG4u7CaLF2cDk+5F3f3Sz9H52dPpKf7eEsMjbC3mLRglyRRGALbrP9s30nLS4tuh7EkBsBW0JRguKi0ZI/ARJ/3w6GPZptFI0/Xdhe9pBGkYeiePLjos8yACDwn6ROa010nRUdQv4HzygwcHGxMp0S4XK6YeAwzz9rbjMtYi0Y3VjeKC9ZUKhR19Kt4uxCk3HPYI5vNI4eDUMNH41gzllPibDeIftyu1LkAoqBnfBejw/d6/03TRk9ir56/7kRAbIr8sVy6PJvwWwgL77dfc0NLs0VraZerO/nUTLSSULcQtsiQ1FKL/Iuva2hXSmtJM3Djt7gFCFhUmNS78LKsiVxGC/GHoB9mO0XrTZ94g8A0F9hjSJ6EuAix9IGUOZvm75WDXPdGO1KngGvMmCI0bYinYLtUqKR5jC1H2M+Po1SHR1NUO4yP2NgsFHsIq2i54KbMbVAhH88zgoNQ60UnXlOU3+TgOWyDyK6Yu6ycdGTwFTPCI3onTiNHt2DjoU/wrEYsi7yw9LjAmaxYdAmPta9yl0gzSvdr46nP/ChSVJLktny1LJJ8T/f6P6nba9dHE0rjcz+2TAtIWdCZPLs0sOyK9EN770+es2HnRr9Pb3rvwsQWBGSgosS7IKwUgyA3D+DPlD9cz0c3UJOG588gIEhyuKd0ukSqqHcMKsPWy4qHVIdEd1pDjxPbVC4MeBSvTLiopLRuyB6nyUuBj1EXRnNcd5tr51Q7RICoslC6TJ5IYmASx7xbeVtOf0UnZx+j3/MQR+iIdLSAu0CXaFXgBzOwA3H3SLdIi24zrFwCfFPsk3S14LeEjCRNY/v3pFNrX0fDSJt1o7jgDYhfSJmgumyzKISMQOftG51PYZtHm01HfWPFUBgoafCi+LowrjB8qDSD4rOTA1ivRDtWh4Vj0agmVHPkp3y5LKiodIgoP9TLiW9Uk0WjWFORm93UM/x5FK8su2iimGg8HC/LZ3yfUVNHw16fmfvpxD0YhYCyBLjonBRjzAxfvpd0l07jRp9lX6Zz9XBJnI0ktAi5uJUcV1AA27JjbVtJR0onbIOy8ADIVXyX9LU8tdiNyErT9a+m02bzRHtOV3QHv3APwFy0nfi5oLFchiA+V+rvm/ddW0R/UyN/18fgGkxrOKMkuTisRH4sMffcn5HLWJdFR1R/i+PQLChcdQSrfLgMqqByBCW/0s+EY1SrRtdaZ5An4Ew16H4MrwC6IKB4abAZu8WLf7tNk0UfYMuci+w0QuSGULGsu3yZ2F08Dfe413fbS09EG2ujpQf70EtIjci3hLQkltBQvAKHrMdsy0nfS8du27GEBxRXCJRwuIy0KI9oRD/3b6FbZotFP0wXem++ABH0YhyeSLjIs4iDsDvL5Meao10fRWtRA4JLymgcaGx8p0i4OK5Ue7Avb9qPjJ9Yi0ZfVn+KZ9awKmB2HKt0uuSklHN8I0PM24dbUMdEE1yDlq/ixDfQfwCuzLjQolBnIBdHw7N6303bRn9i/58b7pxArIsYsUy6CJucWqgLl7cjcytLx0Wjaeurm/ooTPCSZLb8toyQfFIv/DevL2hDSn9Jc3E3tBgJXFiMmOS72LJsiQRFq/E3o+tiL0YLTeN428CQFChneJ6Mu+itsIE8OTvmn5VXXO9GX1LrgMfM9CKAbbSnZLswqFx5MCzr2IOPe1QAAphrZK34t/x6CBRHqaNZ/0RbdD/XpEMQm3y5ZJjkQWPSZ3GnRwNa56j0GjB+qLZUrChpE/8Dk5tOx0o/hOfuVFu4paC5rIjkKaO7T2CTRFNp48F4M4SOqLuUonxQI+erfLdKy1JPmeAHZG1ksHS3hHQsEx+i/1bTRFt5/9kcSkyfWLnwl1Q7t8qfbRdF41wvssgeeIPktBSvOGMv9kONs0xjTsuKx/NwXkSotLmchyAgM7QnYM9H32t7xyA3PJMguKChKE5X3297k0UjV0+fxAgUdzSyxLLockwKD5yHV9dEe3/H3nxNYKMIulSRuDYTxvdou0TrYY+0lCakhPS5pKosXU/xo4v3SidPb4yn+HRkqK+YtWyBVB7brSddN0eLbR/MvD7Ql2i5hJ/ARI/bV3abR6NUZ6WkEKR42LTosjRsaAUTmjtRB0i/gZvnzFBMpoS6kIwMMIPDd2SLRB9m/7pUKqyJ1LsQpQhbc+kjhmtIG1Azlov9ZGrcrlC1GH98FZeqT1nTR19y09JEQjybgLo8mkRC09NfcdNGT1mXq3wVGH5QttytZGqL/DOUG1JrSSOHc+kIWxCl1LqsilQq/7gfZItHd2SDwAwykI6EuEynzFGb5L+BB0o7UROYaAY0bOiw2LSkeaQQZ6ejVptHV3SP28BFhJ9outCUvD0fz4ttN0UnXtutVB1sg5i0qKx0ZKf7b44nT/dJo4lP8ixdpKj0uqSElCWPtOtgu0b3ahPFuDZUkwi5YKJ8T8fce3/XRIdWD55MCuhyxLM0sBR3xAtPnSNXk0dvelfdKEygoyC7PJMgN3vH32jPRCdgM7cgIZyEtLpEq3Bex/LLiGNNs05Djy/3OGAUr+S2eILIHC+x410XRp9vt8tUOfCXWLpMnRxJ/9hbetNG/1cfoCwThHR0tWSzZG3gBk+ay1C3S6t8I+Z8U5SiqLuEjXgx48BTaJNHT2GjuOQprImgu7imVFjn7j+Gx0ubTwORE/woalSuqLYwfPQa56sDWadGZ3Fj0ORBZJt8uxCbpEA/1Ft1/0WjWEeqCBf8efi3ZK6YaAABa5SfUgtIB4X767xWYKYEu6iLxChfvPNkh0afZx++oC2cjly5AKUcVw/l04FbSa9T25bwAQBsaLE8tcR7HBGvpEtaY0ZXdx/WYES0n3C7sJYgPovMf3FbRG9dh6/gGFiDTLU4rbRmI/ifkp9Pj0h/i9fs5F0EqTC7qIYEJue1t2CrRhNor8RMNWSS7Logo9RNO+GLfB9L71DLnNQJwHJQs6CxOHU8DJOhv1dPRmd449/QS9yfNLgklIg448jHbONHY17bsawglIRwuuCotGA/9++Iz00/TRuNt/X0Y3yoLLuIgDwhh7KjXPtFr25LyfA5DJdIuxiedEtv2V97D0ZfVdeitA5gdAy13LCUc1wHj5tbUGtKl36v4ShS3KLMuHiS5DNHwTNom0Z/YEO7dCSsiWi4YKucWl/vX4crSxtNz5Ob+vBlyK78t0R+aBg3r7dZf0Vzc/fPgDyMm3i75JkERa/VV3YvRPNa+6SQFuB5mLfor9BpeAKflSdRs0rrgIfqbFW0pjC4pI0wLb+9x2SDRcdlv70wLKSOMLm0pmxUh+rrgbNJJ1KflXgD0GvorZi24HiQFvuk81ovRVd1r9UER+SbeLiMm4A/981zcX9Ht1g3rmgbRH78tciu8Geb+c+TG08rS1+GX++cWGCpaLisi3QkQ7p/YJtFM2tHwuQweJLMutyhKFKv4pd8a0tbU4+bXASUcdywDLZgdrQN16JfVw9FX3tv2nRLGJ9IuQyV8DpLya9s+0ajXYewPCOIgCy7fKn0Ybf1G40/TM9P74g/9LRi4KhwuJSFrCLbs2Nc40THbOPIiDgklzS73J/QSOPeZ3tPRb9Uk6E8DTh3oLJQsFRwnAiDoItfn1NTh+/j2Efkj4yhaHx0LlPMU4fLZV+Cc8V0H3Bm5Iikf1hAf/Rbr/OAR4o3tC/81EBEbERxAExgEJfT/6Fbmt+yC+fUH9hLYFpwSIwhn+/HwR+y17vj22QFqC2wQbw8yCT0A3fft8uDyVPdd/lEFzAl7CoUHVAL2/Er5Y/gw+q39XgHtA6YEowOlAaj/dP5M/uj+q/8=

list Dictionary|arab|engl
listname engl|1|Arabic → English
listname engl|2|AR → EN
listname arab|1|عربي → إنجليزي
listname arab|2|ع → إ

entry كِتَاب|book|n.
sound 0
par rtl|2
h 1|كِتَاب
/par
p 3|kitāb
snd
t 6|\nn. 
t 5|book
t 11|; pl. 
t 13|كُتُب
x 7|\nقَرَأْتُ الكِتَابَ.
x 8| I read the book.
t 11|\nsee: 
a 1|book|9|book

entry قَلَم|pen|n.
par rtl|2
h 1|قَلَم
/par
p 3|qalam
t 6|\nn. 
t 5|pen, pencil
t 11|; pl. 
t 13|أَقْلَام
t 11|\nsee: 
a 1|pen|9|pen

entry بَيْت|house|n.
par rtl|2
h 1|بَيْت
/par
p 3|bayt
t 6|\nn. 
t 5|house, home
t 11|; pl. 
t 13|بُيُوت
x 7|\nبَيْتِي كَبِيرٌ.
x 8| My house is big.
t 11|\nsee: 
a 1|house|9|house

entry مَدْرَسَة|school|n.
par rtl|2
h 1|مَدْرَسَة
/par
p 3|madrasa
t 6|\nn. 
t 5|school
t 11|; pl. 
t 13|مَدَارِس
x 7|\nذَهَبَ الوَلَدُ إِلَى المَدْرَسَةِ.
x 8| The boy went to school.
t 11|\nsee: 
a 1|school|9|school

entry وَلَد|boy, child|n.
par rtl|2
h 1|وَلَد
/par
p 3|walad
t 6|\nn. 
t 5|boy; child
t 11|; pl. 
t 13|أَوْلَاد
t 11|\nsee: 
a 1|boy|9|boy
t 11|, 
a 1|child|9|child

entry بِنْت|girl, daughter|n.
par rtl|2
h 1|بِنْت
/par
p 3|bint
t 6|\nn. 
t 5|girl; daughter
t 11|; pl. 
t 13|بَنَات
t 11|\nsee: 
a 1|girl|9|girl

entry مَاء|water|n.
sound 1
par rtl|2
h 1|مَاء
/par
p 3|māʾ
snd
t 6|\nn. 
t 5|water
x 7|\nأَشْرَبُ المَاءَ.
x 8| I drink water.
t 11|\nsee: 
a 1|water|9|water

entry شَمْس|sun|n.
par rtl|2
h 1|شَمْس
/par
p 3|shams
t 6|\nn. 
t 5|sun
t 0|\n
img 0|48|48
t 11|\nsee: 
a 1|sun|9|sun

entry قَمَر|moon|n.
par rtl|2
h 1|قَمَر
/par
p 3|qamar
t 6|\nn. 
t 5|moon
t 0|\n
img 2|48|48
t 11|\nsee: 
a 1|moon|9|moon

entry كَتَبَ|to write|v.
par rtl|2
h 1|كَتَبَ
/par
p 3|kataba
t 6|\nv. 
t 5|to write
x 7|\nكَتَبَ رِسَالَةً.
x 8| He wrote a letter.
t 11|\nsee: 
a 1|write|9|write

entry قَرَأَ|to read|v.
par rtl|2
h 1|قَرَأَ
/par
p 3|qaraʾa
t 6|\nv. 
t 5|to read
t 11|\nsee: 
a 1|read|9|read

entry ذَهَبَ|to go|v.
par rtl|2
h 1|ذَهَبَ
/par
p 3|dhahaba
t 6|\nv. 
t 5|to go
x 7|\nذَهَبْنَا إِلَى البَيْتِ.
x 8| We went home.
t 11|\nsee: 
a 1|go|9|go

entry أَكَلَ|to eat|v.
par rtl|2
h 1|أَكَلَ
/par
p 3|akala
t 6|\nv. 
t 5|to eat
t 11|\nsee: 
a 1|eat|9|eat

entry شَرِبَ|to drink|v.
par rtl|2
h 1|شَرِبَ
/par
p 3|shariba
t 6|\nv. 
t 5|to drink
t 11|\nsee: 
a 1|drink|9|drink

entry كَبِير|big|adj.
par rtl|2
h 1|كَبِير
/par
p 3|kabīr
t 6|\nadj. 
t 5|big, large; old
t 11|\nsee: 
a 1|big|9|big

entry صَغِير|small|adj.
par rtl|2
h 1|صَغِير
/par
p 3|ṣaghīr
t 6|\nadj. 
t 5|small, little; young
t 11|\nsee: 
a 1|small|9|small

entry جَمِيل|beautiful|adj.
par rtl|2
h 1|جَمِيل
/par
p 3|jamīl
t 6|\nadj. 
t 5|beautiful
t 11|\nsee: 
a 1|beautiful|9|beautiful

entry يَوْم|day|n.
par rtl|2
h 1|يَوْم
/par
p 3|yawm
t 6|\nn. 
t 5|day
t 11|; pl. 
t 13|أَيَّام
t 11|\nsee: 
a 1|day|9|day

entry لَيْل|night|n.
par rtl|2
h 1|لَيْل
/par
p 3|layl
t 6|\nn. 
t 5|night
t 11|\nsee: 
a 1|night|9|night

entry سَلَام|peace|n.
sound 2
par rtl|2
h 1|سَلَام
/par
p 3|salām
snd
t 6|\nn. 
t 5|peace; greeting
g usage|9| (usage)
t 11|\nsee: 
a 1|peace|9|peace
l usage
hide usage
t 11|\nUsage: 
t 13|السَّلَامُ عَلَيْكُمْ
t 11| is the usual greeting; the answer is 
t 13|وَعَلَيْكُمُ السَّلَامُ
t 11|.
/hide

entry شُكْرًا|thank you|interj.
par rtl|2
h 1|شُكْرًا
/par
p 3|shukran
t 6|\ninterj. 
t 5|thank you, thanks
t 11|\nsee: 
a 1|thank you|9|thank you

entry مَرْحَبًا|hello|interj.
sound 3
par rtl|2
h 1|مَرْحَبًا
/par
p 3|marḥaban
snd
t 6|\ninterj. 
t 5|hello, welcome
t 11|\nsee: 
a 1|hello|9|hello

entry طَعَام|food|n.
par rtl|2
h 1|طَعَام
/par
p 3|ṭaʿām
t 6|\nn. 
t 5|food
t 11|\nsee: 
a 1|food|9|food

entry سَيَّارَة|car|n.
par rtl|2
h 1|سَيَّارَة
/par
p 3|sayyāra
t 6|\nn. 
t 5|car
t 11|; pl. 
t 13|سَيَّارَات
t 0|\n
img 1|-1|-1
t 11|\nsee: 
a 1|car|9|car

entry عَرَبِيّ|Arabic|adj.
par rtl|2
h 1|عَرَبِيّ
/par
p 3|ʿarabiyy
t 6|\nadj. 
t 5|Arabic; Arab
x 7|\nاللُّغَةُ العَرَبِيَّةُ
x 8| the Arabic language
t 11|\nsee: 
a 1|Arabic|9|Arabic
t 11|; 
a 2|The Arabic alphabet|9|the Arabic alphabet

entry لُغَة|language|n.
full
par rtl|2
h 1|لُغَة
/par
p 3|lugha
t 6|\nn. 
t 5|language
t 11|; pl. 
t 13|لُغَات
t 11|\nsee: 
a 1|language|9|language

entry صَدِيق|friend|n.
par rtl|2
h 1|صَدِيق
/par
p 3|ṣadīq
t 6|\nn. 
t 5|friend
t 11|; pl. 
t 13|أَصْدِقَاء
t 11|\nsee: 
a 1|friend|9|friend

entry عَمَل|work|n.
par rtl|2
h 1|عَمَل
/par
p 3|ʿamal
t 6|\nn. 
t 5|work, job
t 11|\nsee: 
a 1|work|9|work

entry عِلْم|knowledge|n.
full
par rtl|2
h 1|عِلْم
/par
p 3|ʿilm
t 6|\nn. 
t 5|knowledge; science
t 11|; pl. 
t 13|عُلُوم
t 11|\nsee: 
a 1|knowledge|9|knowledge

entry كَلْب|dog|n.
par rtl|2
h 1|كَلْب
/par
p 3|kalb
t 6|\nn. 
t 5|dog
t 11|; pl. 
t 13|كِلَاب
t 11|\nsee: 
a 1|dog|9|dog

entry قِطَّة|cat|n.
par rtl|2
h 1|قِطَّة
/par
p 3|qiṭṭa
t 6|\nn. 
t 5|cat
t 11|\nsee: 
a 1|cat|9|cat

entry طِفْل|child|n.
par rtl|2
h 1|طِفْل
/par
p 3|ṭifl
t 6|\nn. 
t 5|child
t 11|; pl. 
t 13|أَطْفَال
t 11|\nsee: 
a 1|child|9|child

entry رَأَى|to see|v.
par rtl|2
h 1|رَأَى
/par
p 3|raʾā
t 6|\nv. 
t 5|to see
t 11|\nsee: 
a 1|see|9|see

entry رَكَضَ|to run|v.
par rtl|2
h 1|رَكَضَ
/par
p 3|rakaḍa
t 6|\nv. 
t 5|to run
t 11|\nsee: 
a 1|run|9|run

entry شَاي|tea|n.
par rtl|2
h 1|شَاي
/par
p 3|shāy
t 6|\nn. 
t 5|tea
t 11|\nsee: 
a 1|tea|9|tea

list Dictionary|engl|arab
listname engl|1|English → Arabic
listname engl|2|EN → AR
listname arab|1|إنجليزي → عربي
listname arab|2|إ → ع

entry book|كِتَاب|n.
sound 0
h 2|book
p 3| /bʊk/ 
snd
g verb|9| (v.)
t 6|\nn. 
t 4|كِتَاب
t 11|; pl. 
t 13|كُتُب
x 8|\nShe is reading a book. 
x 7|هِيَ تَقْرَأُ كِتَابًا.
l verb
t 6|\nv. 
t 4|حَجَزَ
x 8|\nto book a room 
x 7|حَجَزَ غُرْفَةً
t 11|\nsee: 
a 0|كِتَاب|10|كِتَاب

entry pen|قَلَم|n.
sound 1
h 2|pen
p 3| /pɛn/ 
snd
t 6|\nn. 
t 4|قَلَم
t 11|\nsee: 
a 0|قَلَم|10|قَلَم

entry house|بَيْت|n.
sound 2
h 2|house
p 3| /haʊs/ 
snd
t 6|\nn. 
t 4|بَيْت، مَنْزِل
t 11|\nsee: 
a 0|بَيْت|10|بَيْت

entry school|مَدْرَسَة|n.
h 2|school
p 3| /skuːl/
t 6|\nn. 
t 4|مَدْرَسَة
t 11|\nsee: 
a 0|مَدْرَسَة|10|مَدْرَسَة

entry boy|وَلَد|n.
h 2|boy
p 3| /bɔɪ/
t 6|\nn. 
t 4|وَلَد، صَبِيّ
t 11|\nsee: 
a 0|وَلَد|10|وَلَد

entry girl|بِنْت|n.
h 2|girl
p 3| /ɡɜːl/
t 6|\nn. 
t 4|بِنْت، فَتَاة
t 11|\nsee: 
a 0|بِنْت|10|بِنْت

entry water|مَاء|n.
sound 3
h 2|water
p 3| /ˈwɔːtə/ 
snd
t 6|\nn. 
t 4|مَاء
x 8|\na glass of water 
x 7|كُوبٌ مِنَ المَاءِ
t 11|\nsee: 
a 0|مَاء|10|مَاء

entry sun|شَمْس|n.
h 2|sun
p 3| /sʌn/
t 6|\nn. 
t 4|شَمْس
t 0|\n
img 0|48|48
t 11|\nsee: 
a 0|شَمْس|10|شَمْس

entry moon|قَمَر|n.
h 2|moon
p 3| /muːn/
t 6|\nn. 
t 4|قَمَر
t 0|\n
img 2|48|48
t 11|\nsee: 
a 0|قَمَر|10|قَمَر

entry write|كَتَبَ|v.
h 2|write
p 3| /raɪt/
t 11| (wrote, written)
t 6|\nv. 
t 4|كَتَبَ
x 8|\nWrite your name. 
x 7|اُكْتُبِ اسْمَكَ.
t 11|\nsee: 
a 0|كَتَبَ|10|كَتَبَ

entry read|قَرَأَ|v.
h 2|read
p 3| /riːd/
t 11| (read, read)
t 6|\nv. 
t 4|قَرَأَ
t 11|\nsee: 
a 0|قَرَأَ|10|قَرَأَ

entry go|ذَهَبَ|v.
sound 4
h 2|go
p 3| /ɡəʊ/ 
snd
t 11| (went, gone)
t 6|\nv. 
t 4|ذَهَبَ
x 8|\nI go to school every day. 
x 7|أَذْهَبُ إِلَى المَدْرَسَةِ كُلَّ يَوْمٍ.
t 11|\nsee: 
a 0|ذَهَبَ|10|ذَهَبَ

entry eat|أَكَلَ|v.
h 2|eat
p 3| /iːt/
t 11| (ate, eaten)
t 6|\nv. 
t 4|أَكَلَ
t 11|\nsee: 
a 0|أَكَلَ|10|أَكَلَ

entry drink|شَرِبَ|v., n.
h 2|drink
p 3| /drɪŋk/
t 11| (drank, drunk)
t 6|\nv. 
t 4|شَرِبَ
t 6|\nn. 
t 4|مَشْرُوب
t 11|\nsee: 
a 0|شَرِبَ|10|شَرِبَ

entry big|كَبِير|adj.
h 2|big
p 3| /bɪɡ/
t 6|\nadj. 
t 4|كَبِير
t 11|\nsee: 
a 0|كَبِير|10|كَبِير

entry small|صَغِير|adj.
h 2|small
p 3| /smɔːl/
t 6|\nadj. 
t 4|صَغِير
t 11|\nsee: 
a 0|صَغِير|10|صَغِير

entry beautiful|جَمِيل|adj.
full
h 2|beautiful
p 3| /ˈbjuːtɪfʊl/
t 6|\nadj. 
t 4|جَمِيل
t 11|\nsee: 
a 0|جَمِيل|10|جَمِيل

entry day|يَوْم|n.
h 2|day
p 3| /deɪ/
t 6|\nn. 
t 4|يَوْم
t 11|\nsee: 
a 0|يَوْم|10|يَوْم

entry night|لَيْل|n.
h 2|night
p 3| /naɪt/
t 6|\nn. 
t 4|لَيْل، لَيْلَة
t 11|\nsee: 
a 0|لَيْل|10|لَيْل

entry peace|سَلَام|n.
h 2|peace
p 3| /piːs/
t 6|\nn. 
t 4|سَلَام
g usage|9| (usage)
t 11|\nsee: 
a 0|سَلَام|10|سَلَام
l usage
hide usage
t 11|\nUsage: the greeting "peace be upon you" is 
t 13|السَّلَامُ عَلَيْكُمْ
t 11|.
/hide

entry thank you|شُكْرًا|interj.
h 2|thank you
t 6|\ninterj. 
t 4|شُكْرًا
t 11|\nsee: 
a 0|شُكْرًا|10|شُكْرًا

entry hello|مَرْحَبًا|interj.
sound 5
h 2|hello
p 3| /həˈləʊ/ 
snd
t 6|\ninterj. 
t 4|مَرْحَبًا
t 11|\nsee: 
a 0|مَرْحَبًا|10|مَرْحَبًا

entry food|طَعَام|n.
h 2|food
p 3| /fuːd/
t 6|\nn. 
t 4|طَعَام
t 11|\nsee: 
a 0|طَعَام|10|طَعَام

entry car|سَيَّارَة|n.
h 2|car
p 3| /kɑː/
t 6|\nn. 
t 4|سَيَّارَة
t 0|\n
img 1|-1|-1
t 11|\nsee: 
a 0|سَيَّارَة|10|سَيَّارَة

entry Arabic|عَرَبِيّ|adj., n.
h 2|Arabic
p 3| /ˈærəbɪk/
t 6|\nadj. 
t 4|عَرَبِيّ
t 6|\nn. 
t 11|(the language) 
t 4|اللُّغَة العَرَبِيَّة
t 11|\nsee: 
a 0|عَرَبِيّ|10|عَرَبِيّ
t 11|; 
a 2|The Arabic alphabet|9|the Arabic alphabet

entry language|لُغَة|n.
full
h 2|language
p 3| /ˈlæŋɡwɪdʒ/
t 6|\nn. 
t 4|لُغَة
t 11|\nsee: 
a 0|لُغَة|10|لُغَة

entry friend|صَدِيق|n.
h 2|friend
p 3| /frɛnd/
t 6|\nn. 
t 4|صَدِيق
t 11|\nsee: 
a 0|صَدِيق|10|صَدِيق

entry work|عَمَل|n., v.
h 2|work
p 3| /wɜːk/
t 6|\nn. 
t 4|عَمَل
t 6|\nv. 
t 4|عَمِلَ
t 11|\nsee: 
a 0|عَمَل|10|عَمَل

entry child|طِفْل|n.
h 2|child
p 3| /tʃaɪld/
t 11| (pl. children)
t 6|\nn. 
t 4|طِفْل
t 11|; pl. 
t 13|أَطْفَال
t 11|\nsee: 
a 0|طِفْل|10|طِفْل
t 11|, 
a 0|وَلَد|10|وَلَد

entry dog|كَلْب|n.
sound 7
h 2|dog
p 3| /dɒɡ/ 
snd
t 6|\nn. 
t 4|كَلْب
t 11|\nsee: 
a 0|كَلْب|10|كَلْب

entry cat|قِطَّة|n.
sound 6
h 2|cat
p 3| /kæt/ 
snd
t 6|\nn. 
t 4|قِطَّة
t 11|\nsee: 
a 0|قِطَّة|10|قِطَّة

entry see|رَأَى|v.
h 2|see
p 3| /siː/
t 11| (saw, seen)
t 6|\nv. 
t 4|رَأَى
t 11|\nsee: 
a 0|رَأَى|10|رَأَى

entry run|رَكَضَ|v.
h 2|run
p 3| /rʌn/
t 11| (ran, run)
t 6|\nv. 
t 4|رَكَضَ
t 11|\nsee: 
a 0|رَكَضَ|10|رَكَضَ

entry knowledge|عِلْم|n.
h 2|knowledge
p 3| /ˈnɒlɪdʒ/
t 6|\nn. 
t 4|عِلْم، مَعْرِفَة
t 11|\nsee: 
a 0|عِلْم|10|عِلْم

entry tea|شَاي|n.
h 2|tea
p 3| /tiː/
t 6|\nn. 
t 4|شَاي
x 8|\na cup of tea 
x 7|فِنْجَانُ شَايٍ
t 11|\nsee: 
a 0|شَاي|10|شَاي

entry leaf|وَرَقَة|n.
h 2|leaf
p 3| /liːf/
t 6|\nn. 
t 4|وَرَقَة

entry leave|غَادَرَ|v.
h 2|leave
p 3| /liːv/
t 6|\nv. 
t 4|غَادَرَ

list AdditionalInfo|engl|engl
listname engl|1|About the dictionary
listname engl|2|Info
listname arab|1|عن القاموس

entry About this dictionary
h 12|About this dictionary
t 0|\nA small Arabic–English sample dictionary: a few dozen entries in each direction, with transliteration, phonetics, examples, cross-references, pictures and the pronunciation of some English headwords.
t 0|\nSee also 
s 2|Grammar notes|9|Grammar notes
t 0|.

entry Abbreviations
h 12|Abbreviations
table
row
cell
t 6|adj.
/cell
cell
t 0|adjective
/cell
/row
row
cell
t 6|interj.
/cell
cell
t 0|interjection
/cell
/row
row
cell
t 6|n.
/cell
cell
t 0|noun
/cell
/row
row
cell
t 6|pl.
/cell
cell
t 0|plural
/cell
/row
row
cell
t 6|v.
/cell
cell
t 0|verb
/cell
/row
/table

entry The Arabic alphabet
h 12|The Arabic alphabet (first letters)
table
row
cell
t 13|ا
/cell
cell
t 0|alif
/cell
cell
t 3|ā
/cell
/row
row
cell
t 13|ب
/cell
cell
t 0|bāʾ
/cell
cell
t 3|b
/cell
/row
row
cell
t 13|ت
/cell
cell
t 0|tāʾ
/cell
cell
t 3|t
/cell
/row
row
cell
t 13|ث
/cell
cell
t 0|thāʾ
/cell
cell
t 3|th
/cell
/row
row
cell
t 13|ج
/cell
cell
t 0|jīm
/cell
cell
t 3|j
/cell
/row
/table

entry Grammar notes
entry >The definite article
h 12|The definite article
t 0|\nThe article 
t 13|الـ
t 0| (al-) is written together with its noun: 
a 0|كِتَاب|10|كِتَاب
t 0| "a book", 
t 13|الكِتَاب
t 0| "the book".
entry >Plurals
h 12|Plurals
t 0|\nMany nouns have a broken plural, made by changing the vowels inside the word: 
a 0|كِتَاب|10|كِتَاب
t 0| → 
t 13|كُتُب
t 0|, 
a 0|بَيْت|10|بَيْت
t 0| → 
t 13|بُيُوت
t 0|.

list Hidden|engl|arab
listname engl|1|English words of the articles
listname engl|2|Full text
index engl
end
